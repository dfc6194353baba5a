/*
 * Holds a code and message plus real-name details from a response: birth date as a long, identity
 * name and number, location, occupation, and sex as an int. The two-argument constructor zeroes
 * the numbers and nulls the strings. equals compares all eight fields one after another, and
 * hashCode folds the same eight fields with a multiply-by-31 chain, so equal objects hash alike.
 */
package account.response;

import account.LogMessages;
import kotlin.jvm.internal.Intrinsics;

/**
 * User real name info
 */
public final class UserRealNameInfoData {
    /**
     * code
     */
    public int code;
    /**
     * message
     */
    public String message;
    /**
     * birth date
     */
    public long birthdate;
    /**
     * id name
     */
    public String idName;
    /**
     * id number
     */
    public String idNumber;
    /**
     * location
     */
    public String location;
    /**
     * occupation
     */
    public String occupation;
    /**
     * sex
     */
    public int sex;

    public UserRealNameInfoData(int code, String message) {
        // Defaults are birthdate 0L and sex 0, with all four detail strings null.
        this(code, message, 0L, null, null, null, null, 0);
    }

    public UserRealNameInfoData(int code, String message, long birthdate, String idName, String idNumber, String location, String occupation, int sex) {
        // Only message is null-checked; the detail strings may be null and are compared
        // null-safely in equals.
        Intrinsics.checkNotNullParameter(message, "message");
        this.code = code;
        this.message = message;
        this.birthdate = birthdate;
        this.idName = idName;
        this.idNumber = idNumber;
        this.location = location;
        this.occupation = occupation;
        this.sex = sex;
    }

    public final int getCode() {
        return code;
    }

    public final String getIdName() {
        return idName;
    }

    public final String getIdNumber() {
        return idNumber;
    }

    public final String getMessage() {
        return message;
    }

    @Override
    public final String toString() {
        return LogMessages.builder("UserRealNameInfoData(code=").append(code).append(", message=").append(message).append(", birthdate=").append(birthdate).append(", idName=").append(idName).append(", idNumber=").append(idNumber).append(", location=").append(location).append(", occupation=").append(occupation).append(", sex=").append(sex).append(')').toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UserRealNameInfoData)) {
            return false;
        }
        UserRealNameInfoData other = (UserRealNameInfoData) obj;
        if (code != other.code) {
            return false;
        }
        if (!Intrinsics.areEqual(message, other.message)) {
            return false;
        }
        if (birthdate != other.birthdate) {
            return false;
        }
        if (!Intrinsics.areEqual(idName, other.idName)) {
            return false;
        }
        if (!Intrinsics.areEqual(idNumber, other.idNumber)) {
            return false;
        }
        if (!Intrinsics.areEqual(location, other.location)) {
            return false;
        }
        if (!Intrinsics.areEqual(occupation, other.occupation)) {
            return false;
        }
        if (sex != other.sex) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hashCode = Integer.hashCode(code) * 31;
        int hashCode2 = message.hashCode();
        // Long.hashCode folds the high and low 32 bits with XOR; for a birthdate of 5 the result
        // is 5.
        int hashCode3 = Long.hashCode(birthdate);
        String str = idName;

        // Each null string contributes 0, so a default-constructed object's hash depends only on
        // code and message, because birthdate 0 and sex 0 also add nothing.
        int hashCode5 = ((((hashCode + hashCode2) * 31) + hashCode3) * 31) + (str == null ? 0 : str.hashCode());
        String str2 = idNumber;
        int hashCode4 = ((hashCode5 * 31) + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = location;
        int hashCode6 = ((hashCode4 + (str3 == null ? 0 : str3.hashCode())) * 31) + (occupation == null ? 0 : occupation.hashCode());
        // int arithmetic wraps on overflow. sex is added last as it is; for example, a sex of 1
        // adds 1 to hashCode6 * 31.
        return (hashCode6 * 31) + sex;
    }
}
