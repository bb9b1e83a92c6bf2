package services;

import com.evlevio.smarthome.viewer.api.IZJViewerAI;
import com.evlevio.smarthome.viewer.api.IZJViewerCharge;
import com.evlevio.smarthome.viewer.api.IZJViewerUser;
import com.evlevio.smarthome.viewer.api.activator.IZJActivatorFactory;
import com.evlevio.smarthome.viewer.old.IZJViewerOld;

/**
 * Hands out the user, charges, AI, activators and the older-protocol calls.
 */
public interface IMiscService {
    IZJViewerOld getOld();

    IZJViewerCharge getCharge();

    IZJViewerUser getUser();

    IZJViewerAI getAI(String deviceId);

    IZJActivatorFactory getActivatorFactory();
}
