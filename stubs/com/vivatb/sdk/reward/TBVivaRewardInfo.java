package com.vivatb.sdk.reward;

/**
 * Stand-in for the ad SDK's reward description.
 */
public class TBVivaRewardInfo {
}
