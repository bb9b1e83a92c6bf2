package app.viewer;

import com.evlevio.smarthome.viewer.api.IZJViewerAI;
import com.evlevio.smarthome.viewer.api.IZJViewerCharge;
import com.evlevio.smarthome.viewer.api.IZJViewerUser;
import com.evlevio.smarthome.viewer.api.activator.IZJActivatorFactory;
import com.evlevio.smarthome.viewer.old.IZJViewerOld;

import services.IMiscService;

/**
 * The SDK's other services: the signed-in user, charges, AI, activators and older devices.
 */
public class MiscServiceImpl implements IMiscService {
    private final IZJViewerUser user = new ViewerUserImpl();

    @Override
    public IZJViewerOld getOld() {
        return new IZJViewerOld() {
        };
    }

    @Override
    public IZJViewerCharge getCharge() {
        return new IZJViewerCharge() {
        };
    }

    @Override
    public IZJViewerUser getUser() {
        return user;
    }

    @Override
    public IZJViewerAI getAI(String deviceId) {
        return new IZJViewerAI() {
        };
    }

    @Override
    public IZJActivatorFactory getActivatorFactory() {
        return new IZJActivatorFactory() {
        };
    }
}
