package com.elladex.slidingsocial.common;

import android.content.Context;

/**
 * Only ever constructed, never called. The profile screen builds it before its context field is
 * set, so the context passed in is null and is not kept or used.
 */
public class Jsonfunctionss {

    public Jsonfunctionss(Context context) {

    }
}
