/*
 * Keeps its values in static fields, shared by every caller in the process for as long as it
 * lives. Setters overwrite, and getters return null or false until something is set. clear puts
 * both values back to those start values.
 */
package account.login2;

import account.response.UserRealNameInfoData;

/**
 * What the account service said about the signed-in user in this session: the real-name
 * information and whether the user has set a password of their own.
 */
public final class AccountSession {
    /**
     * VerifyLambda sets this after a successful real-name read; it is null before that and after
     * clear.
     */
    private static UserRealNameInfoData realNameInfo;
    private static boolean selfModifyPassword;

    private AccountSession() {
    }

    public static UserRealNameInfoData getRealNameInfo() {
        return realNameInfo;
    }

    public static void setRealNameInfo(UserRealNameInfoData info) {
        realNameInfo = info;
    }

    public static boolean isSelfModifyPassword() {
        return selfModifyPassword;
    }

    public static void setSelfModifyPassword(boolean selfModify) {
        selfModifyPassword = selfModify;
    }

    public static void clear() {
        realNameInfo = null;
        selfModifyPassword = false;
    }
}
