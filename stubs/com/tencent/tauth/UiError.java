// Stand-in for the QQ open SDK com.tencent.tauth.UiError (the stand-in never reports an error).
package com.tencent.tauth;

public class UiError {
}
