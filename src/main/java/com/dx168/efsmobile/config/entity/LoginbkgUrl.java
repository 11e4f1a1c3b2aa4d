package com.dx168.efsmobile.config.entity;

/**
 * Gson model of efs_config_url.json (read by LocalConfigHelper.getLoginBkgUrl). No caller reads a
 * value of it yet.
 */
public class LoginbkgUrl {
}
