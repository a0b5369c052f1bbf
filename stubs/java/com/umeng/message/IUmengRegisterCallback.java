// Stand-in for the Umeng push SDK: the registration callback type. The stand-in never calls it.
package com.umeng.message;

public interface IUmengRegisterCallback {

    void onSuccess(String deviceToken);

    void onFailure(String errorCode, String errorMessage);
}
