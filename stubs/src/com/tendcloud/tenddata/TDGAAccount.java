// Stand-in for the analytics SDK: account tracking, a no-op.
package com.tendcloud.tenddata;

public class TDGAAccount {
    public static void setAccount(String accountId) {
    }
}
