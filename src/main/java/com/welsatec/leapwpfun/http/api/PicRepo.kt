package com.welsatec.leapwpfun.http.api

import com.welsatec.fz.http.ApiFactory
import com.welsatec.fz.http.UserThreadTransformer
import com.welsatec.fz.http.bean.BaseBean
import com.welsatec.fz.http.bean.KeywordsBean
import com.welsatec.fz.http.bean.SourceListBean
import com.welsatec.fz.http.jsonBody
import com.welsatec.leapwpfun.http.bean.CategoryBean
import com.welsatec.leapwpfun.http.bean.SourceInfoBean
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface PictureApi {
    @POST("wallpaper/getNewCategories")
    fun getNewCategories(@Body body: RequestBody): Observable<CategoryBean>

    @POST("wallpaper/getSourceList")
    fun getSourceList(@Body body: RequestBody): Observable<SourceListBean>

    @POST("wallpaper/collect")
    fun collect(@Body body: RequestBody): Observable<BaseBean>

    @POST("wallpaper/getByIds")
    fun getByIds(@Body body: RequestBody): Observable<SourceListBean>

    @POST("wallpaper/search")
    fun search(@Body body: RequestBody): Observable<SourceListBean>

    @POST("wallpaper/getHotKeywords")
    fun getHotKeywords(@Body body: RequestBody): Observable<KeywordsBean>

    @POST("wallpaper/getHotList")
    fun getHotList(@Body body: RequestBody): Observable<SourceListBean>

    @POST("wallpaper/getProduction")
    fun getProduction(@Body body: RequestBody): Observable<SourceListBean>

    @POST("wallpaper/{list}")
    fun getUserList(@Path("list") list: String, @Body body: RequestBody): Observable<SourceListBean>

    @POST("wallpaper/upload")
    fun upload(@Body body: RequestBody): Observable<BaseBean>

    @POST("report/wallpaperDetail")
    fun dataReportNew(@Body body: RequestBody): Observable<BaseBean>

    @POST("report/wallpaperUse")
    fun wpUseReport(@Body body: RequestBody): Observable<BaseBean>

    @POST("report/data")
    fun dataReport(@Body body: RequestBody): Observable<BaseBean>

    /** The item that [productId] sells (a coupon's content). */
    @POST("wallpaper/getByProductId")
    suspend fun getWallpapaerInfoByProductId(@Query("productId") productId: String): SourceInfoBean
}

/** The catalogue: categories, pages of items, favourites, search and the user's own uploads. */
object PicRepo {
    val pictureApi: PictureApi by lazy { ApiFactory.create(PictureApi::class.java) }

    /** Categories of wallType [type] (1 static, 2 live, 3 charge show, 4/5 WeChat/QQ skin, ...). */
    fun getNewCategories(type: Int): Observable<CategoryBean> =
        pictureApi.getNewCategories(jsonBody("wallType" to type)).compose(UserThreadTransformer())

    /**
     * Page [pageNum] of [pageSize] items of a category. [sortType]: 1 the category's first load,
     * 2 a later page, 3 pull-to-refresh (the server reorders the list).
     */
    fun getSourceList(
        categoryId: String, type: Int, pageNum: Int, pageSize: Int, sortType: Int
    ): Observable<SourceListBean> =
        pictureApi.getSourceList(
            jsonBody(
                "categoryId" to categoryId, "wallType" to type, "pageNum" to pageNum,
                "pageSize" to pageSize, "sortType" to sortType
            )
        ).compose(UserThreadTransformer())

    /** Makes item [wallId] a favourite of the user ([isCollect] true) or not. */
    fun collectPic(wallType: Int, wallId: String, categoryId: String, isCollect: Boolean): Observable<BaseBean> =
        pictureApi.collect(
            jsonBody("wallType" to wallType, "wallId" to wallId, "categoryId" to categoryId, "isCollect" to isCollect)
        ).compose(UserThreadTransformer())

    /** The items of the comma-separated [ids], in that order. */
    fun getWallpaperByIds(ids: String, pageNum: Int, pageSize: Int): Observable<SourceListBean> =
        pictureApi.getByIds(jsonBody("ids" to ids, "pageNum" to pageNum, "pageSize" to pageSize))
            .compose(UserThreadTransformer())

    /** Items whose title or tags contain [keyword]. */
    fun searchPic(keyword: String, pageNum: Int, pageSize: Int): Observable<SourceListBean> =
        pictureApi.search(jsonBody("keyword" to keyword, "pageNum" to pageNum, "pageSize" to pageSize))
            .compose(UserThreadTransformer())

    /** The keywords most searched for, offered on the search screen. */
    fun getHotKeywords(): Observable<KeywordsBean> =
        pictureApi.getHotKeywords(jsonBody()).compose(UserThreadTransformer())

    /** Page [pageNum] of the most used items of [wallType]. */
    fun getHotList(wallType: Int, pageNum: Int, pageSize: Int): Observable<SourceListBean> =
        pictureApi.getHotList(jsonBody("wallType" to wallType, "pageNum" to pageNum, "pageSize" to pageSize))
            .compose(UserThreadTransformer())

    /** The user's uploaded works. */
    fun getProduction(pageNum: Int, pageSize: Int): Observable<SourceListBean> =
        pictureApi.getProduction(jsonBody("pageNum" to pageNum, "pageSize" to pageSize))
            .compose(UserThreadTransformer())

    /** The user's [list] (getCollectList, getUsedList or getBoughtList) of [wallType] items, 0 for every type; the latest first. */
    fun getUserList(list: String, wallType: Int, pageNum: Int, pageSize: Int): Observable<SourceListBean> =
        pictureApi.getUserList(list, jsonBody("wallType" to wallType, "pageNum" to pageNum, "pageSize" to pageSize))
            .compose(UserThreadTransformer())

    /** Uploads the picture [file] as a work of the user, in category [cateId], with its [keywords] and [contact]. */
    fun upload(file: ByteArray, keywords: String, cateId: String, contact: String): Observable<BaseBean> =
        pictureApi.upload(
            jsonBody(
                "file" to android.util.Base64.encodeToString(file, android.util.Base64.NO_WRAP),
                "keywords" to keywords, "cateId" to cateId, "contact" to contact
            )
        ).compose(UserThreadTransformer())

    /** Reports that the detail of item [picId] of [wallType] was opened. */
    fun dataReportNew(picId: String, wallType: Int): Observable<BaseBean> =
        pictureApi.dataReportNew(jsonBody("picId" to picId, "wallType" to wallType)).compose(UserThreadTransformer())

    /** Reports that item [wallId] was used (set or downloaded). */
    fun wpUseReport(wallType: Int, wallId: String, categoryId: String): Observable<BaseBean> =
        pictureApi.wpUseReport(jsonBody("wallType" to wallType, "wallId" to wallId, "categoryId" to categoryId))
            .compose(UserThreadTransformer())

    /** Reports event [type] (3 first live detail, 4 live page shown, 7 first function, 8/9 live lock/desktop, 12/13 live unlock, 16 live use) on item [picId]. */
    fun dataReport(picId: String, type: Int): Observable<BaseBean> =
        pictureApi.dataReport(jsonBody("picId" to picId, "type" to type)).compose(UserThreadTransformer())
}
