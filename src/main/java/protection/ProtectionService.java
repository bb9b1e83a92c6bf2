package protection;

/**
 * The protection service that getService("protection_service") hands out.
 */
public class ProtectionService {
    private static final ProtectionService INSTANCE = new ProtectionService();

    public static ProtectionService getInstance() {
        return INSTANCE;
    }
}
