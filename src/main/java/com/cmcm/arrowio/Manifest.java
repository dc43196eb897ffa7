package com.cmcm.arrowio;

public final class Manifest {
  public static final class permission {
    /**
     * Both names are scoped to the com.cmcm.arrowio_cn.vivo application id, matching
     * BuildConfig.APPLICATION_ID.
     */
    public static final String KW_SDK_BROADCAST="com.cmcm.arrowio_cn.vivo.permission.KW_SDK_BROADCAST";
    public static final String TT_PANGOLIN="com.cmcm.arrowio_cn.vivo.openadsdk.permission.TT_PANGOLIN";
  }
}
