package com.vivatb.sdk.models;

/**
 * Stand-in for the ad SDK's description of a shown ad.
 */
public class AdInfo {
}
