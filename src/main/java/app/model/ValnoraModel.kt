/*
 * Holds seven string settings that default to empty, plus a mutable Bundle of extras. equals,
 * hashCode and toString use only the seven constructor strings. As a result, two models that
 * differ only in extras are equal and print the same.
 */
package app.model

import android.os.Bundle

class ValnoraModel(
    val accountCode: String = "",
    val contentTransactionCode: String = "",
    val contentCustomDimension1: String = "",
    val appName: String = "",
    val username: String = "",
    val userType: String = "",
    val appReleaseVersion: String = "",
) {
    
    /**
     * Starts as an empty Bundle, so extras is never null even when no setter call happens.
     */
    private var _extras: Bundle = Bundle()
    
    /**
     * The setter keeps the Bundle it is given rather than a copy, so later changes made by the
     * caller show through.
     */
    var extras: Bundle
        get() = _extras
        set(value) {
            _extras = value
        }

    /**
     * Combines the seven strings in declaration order with multiplier 31. Extras are left out,
     * which keeps the hash consistent with equals.
     */
    override fun hashCode(): Int {
        var result = accountCode.hashCode()
        result = 31 * result + contentTransactionCode.hashCode()
        result = 31 * result + contentCustomDimension1.hashCode()
        result = 31 * result + appName.hashCode()
        result = 31 * result + username.hashCode()
        result = 31 * result + userType.hashCode()
        result = 31 * result + appReleaseVersion.hashCode()
        return result
    }

    /**
     * Compares the same seven strings as hashCode and ignores extras.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ValnoraModel) return false
        if (accountCode != other.accountCode) return false
        if (contentTransactionCode != other.contentTransactionCode) return false
        if (contentCustomDimension1 != other.contentCustomDimension1) return false
        if (appName != other.appName) return false
        if (username != other.username) return false
        if (userType != other.userType) return false
        if (appReleaseVersion != other.appReleaseVersion) return false
        return true
    }

    /**
     * Extras are not included in this text.
     */
    override fun toString(): String {
        return "ValnoraModel(accountCode=$accountCode, contentTransactionCode=$contentTransactionCode, contentCustomDimension1=$contentCustomDimension1, appName=$appName, username=$username, userType=$userType, appReleaseVersion=$appReleaseVersion)"
    }

}
