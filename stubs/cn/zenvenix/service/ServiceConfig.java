package cn.zenvenix.service;

/**
 * Stand-in for the push SDK core's service settings, the type of SdkConstants.serviceConfig; the
 * push service is a host and is not rebuilt, so it holds nothing.
 */
public class ServiceConfig {
}
