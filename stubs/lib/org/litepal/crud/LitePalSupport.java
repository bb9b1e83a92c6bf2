package org.litepal.crud;

import org.litepal.LitePal;

/** Replacement for LitePal's model base (see org.litepal.LitePal): a model saves itself as a row. */
public class LitePalSupport {
    public boolean save() {
        return LitePal.save(this);
    }
}
