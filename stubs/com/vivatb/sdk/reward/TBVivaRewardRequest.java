package com.vivatb.sdk.reward;

import java.util.Map;

/**
 * Stand-in for the ad SDK's rewarded video request.
 */
public class TBVivaRewardRequest {
    final String mPlacementId;

    public TBVivaRewardRequest(String placementId, String userId, Map<String, Object> options) {
        mPlacementId = placementId;
    }
}
