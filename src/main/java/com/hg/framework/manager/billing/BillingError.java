package com.hg.framework.manager.billing;

/**
 * Why a purchase failed, as the game receives it.
 */
public enum BillingError {
    ERROR_UNKNOWN,
    ERROR_USER_CANCELED,
    ERROR_DEVELOPER_ERROR
}
