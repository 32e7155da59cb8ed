/* Stand-in of the 4399 operate SDK's user: a verified adult. */
package cn.m4399.operate;

public class User {

    private final String uid;

    User(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public int getIdCardState() {
        return 4;
    }
}
