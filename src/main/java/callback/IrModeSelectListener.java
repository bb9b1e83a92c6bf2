package callback;

import com.evlevio.smarthome.viewer.constant.IRModeEnum;

/**
 * Told which infrared mode the user picked.
 */
public interface IrModeSelectListener {
    void onIrModeSelected(IRModeEnum irMode);
}
