package com.nortevio.data;

/**
 * One entry of MobileServiceApi.getColumnFinanceList.
 */
public class HomeColumnFinance {
}
