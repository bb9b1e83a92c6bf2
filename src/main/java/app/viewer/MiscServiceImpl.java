/*
 * Gives out the SDK's remaining service objects. It keeps one user object for the life of this
 * service and builds new older-device, charge, AI and activator objects on each call. Charge
 * queries are handed to BaseTask.start along with their callback, which returns the ITask.
 */
package app.viewer;

import com.evlevio.smarthome.viewer.api.IZJViewerAI;
import com.evlevio.smarthome.viewer.api.ITask;
import com.evlevio.smarthome.viewer.api.IZJViewerCharge;
import com.evlevio.smarthome.viewer.api.IZJViewerUser;
import com.evlevio.smarthome.viewer.api.activator.IZJActivatorFactory;
import com.evlevio.smarthome.viewer.business.impl.NativeOld;
import com.evlevio.smarthome.viewer.business.impl.NativeUser;
import com.evlevio.smarthome.viewer.callback.I4GChargePackageCallback;
import com.evlevio.smarthome.viewer.callback.IGetSMSPackageCallback;
import com.evlevio.smarthome.viewer.old.IZJViewerOld;

import services.IMiscService;

/**
 * The SDK's other services: the signed-in user, charges, AI, activators and older devices.
 */
public class MiscServiceImpl implements IMiscService {
    private final IZJViewerUser user = new ViewerUserImpl();

    @Override
    public IZJViewerOld getOld() {
        // This lambda is the whole IZJViewerOld object: it asks the engine whether the given id
        // belongs to an older device.
        return deviceId -> NativeOld.getInstance().isOldDevice(deviceId);
    }

    @Override
    public IZJViewerCharge getCharge() {
        return new IZJViewerCharge() {
            @Override
            public ITask getSMSPackage(IGetSMSPackageCallback callback) {
                // The SMS package query takes no device id, while the 4G query below is per
                // device.
                return BaseTask.start(() -> NativeUser.getInstance().getSMSPackage(), callback);
            }

            @Override
            public ITask get4GPackage(String deviceId, I4GChargePackageCallback callback) {
                return BaseTask.start(() -> NativeUser.getInstance().get4GPackage(deviceId), callback);
            }
        };
    }

    @Override
    public IZJViewerUser getUser() {
        return user;
    }

    @Override
    public IZJViewerAI getAI(String deviceId) {
        // The AI and activator objects are empty anonymous instances, built anew on each call.
        return new IZJViewerAI() {
        };
    }

    @Override
    public IZJActivatorFactory getActivatorFactory() {
        return new IZJActivatorFactory() {
        };
    }
}
