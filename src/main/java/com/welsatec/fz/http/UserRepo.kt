/*
 * Wraps UserApi for login, logout, user info and SMS codes. Each method builds a JSON body from a
 * map, calls the lazily created API and composes UserThreadTransformer. Responses that UserFilter
 * rejects are dropped, so a subscriber then sees completion with no item.
 */
package com.welsatec.fz.http

import com.welsatec.fz.http.bean.BaseBean
import com.welsatec.fz.http.bean.LoginBean
import com.welsatec.fz.http.bean.UserInfoBean
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONException
import org.json.JSONObject
import util.AppUtil

internal object UserRepo {

    /**
     * Created once on first access and shared by all calls.
     */
    val userApi by lazy { UserApi.create(AppUtil.getAppContext()) }

    /**
     * 获取用户信息
     * */
    fun getUserInfo() = userApi.getUserInfo(buildUserInfo())
        .compose(UserThreadTransformer<UserInfoBean>())

    fun getVerCode(phone: String, smsType: Int) =
        userApi.getVerCode(buildVerCode(phone, smsType))
            .compose(UserThreadTransformer<BaseBean>())

    fun login(
        phone: String? = "",
        smsVerCode: String? = "",
        code: String? = "", loginType: Int
    ) = userApi.login(buildLogin(phone, smsVerCode, code, loginType))
        .compose(UserThreadTransformer<LoginBean>())

    fun logout() = userApi.logout(buildLogout()).compose(UserThreadTransformer<BaseBean>())

    /**
     * A null argument leaves its key out, while the default empty string is sent as an empty
     * value; loginType is always included.
     */
    private fun buildLogin(
        phone: String? = "",
        smsVerCode: String? = "",
        code: String? = "", loginType: Int
    ): RequestBody {
        val map = HashMap<String, Any?>()
        phone?.let { map["phone"] = it }
        smsVerCode?.let { map["smsVerCode"] = it }
        code?.let { map["code"] = it }
        map["loginType"] = loginType
        return convertMapToRequestBody(map)
    }

    private fun buildLogout(): RequestBody {
        val map = HashMap<String, Any?>()
        // The body holds a single fake entry with an empty value rather than being an empty
        // object.
        map["fake"] = ""
        return convertMapToRequestBody(map)
    }

    private fun buildUserInfo(): RequestBody {
        val map = HashMap<String, Any?>()
        map["fake"] = ""
        return convertMapToRequestBody(map)
    }

    private fun buildVerCode(phone: String, smsType: Int): RequestBody {
        val map = HashMap<String, Any?>()
        map["phone"] = phone
        map["smsType"] = smsType
        return convertMapToRequestBody(map)
    }

    /**
     * Uses org.json here; a put that throws JSONException is printed and that key is skipped,
     * leaving the rest of the body intact.
     */
    private fun convertMapToRequestBody(map: Map<String, Any?>): RequestBody {
        val jsonObject = JSONObject()
        for ((key, value) in map) {
            try {
                jsonObject.put(key, value)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        return RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            jsonObject.toString()
        )
    }
}
