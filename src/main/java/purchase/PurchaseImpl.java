package purchase;

import com.evlevio.smarthome.viewer.api.purchase.IZJViewerPurchase;

/**
 * Purchases of cloud and AI services.
 */
public class PurchaseImpl implements IZJViewerPurchase {
}
