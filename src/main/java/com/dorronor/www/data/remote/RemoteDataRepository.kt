/*
 * Declares the server's GET endpoints and builds a Retrofit client that implements them. Every
 * call sends the caller's map as query parameters. It answers an RxJava Observable of the response
 * body, which Gson parses into the declared type, including plain Boolean, Int and String bodies.
 * RemoteDataRepository delegates the whole interface to one client built when the repository is
 * created.
 */
package com.dorronor.www.data.remote

import com.dorronor.www.data.model.ActivityData
import com.dorronor.www.data.model.FirstScreenModel
import com.dorronor.www.data.model.Game
import com.dorronor.www.data.model.HomeGameModel
import com.dorronor.www.data.model.KYCIndex
import com.dorronor.www.data.model.LunlunModel
import com.dorronor.www.data.model.PlayUrlModel
import com.dorronor.www.data.model.RecordListBean
import com.dorronor.www.data.model.ShowDialogModel
import com.dorronor.www.data.model.User
import com.dorronor.www.utils.BaseBuildInfo
import io.reactivex.Observable
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.QueryMap

/**
 * The server's calls; each sends the presenter's map as the query and answers the result's JSON.
 */
interface RemoteApi {
    @GET("showDialog") fun showDialog(@QueryMap map: Map<String, String>): Observable<ShowDialogModel>
    @GET("getUserData") fun getUserData(@QueryMap map: Map<String, String>): Observable<User>
    @GET("activityData") fun activityData(@QueryMap map: Map<String, String>): Observable<ActivityData>
    @GET("getPlayUrl") fun getPlayUrl(@QueryMap map: Map<String, String>): Observable<PlayUrlModel>
    @GET("getHomeInfo") fun getHomeInfo(@QueryMap map: Map<String, String>): Observable<FirstScreenModel>
    @GET("getHomeGame") fun getHomeGame(@QueryMap map: Map<String, String>): Observable<HomeGameModel>
    /**
     * Answers whether the favourite change was accepted, parsed from the JSON body.
     */
    @GET("requestFavorite") fun requestFavorite(@QueryMap map: Map<String, String>): Observable<Boolean>
    @GET("getFavoriteList") fun getFavoriteList(@QueryMap map: Map<String, String>): Observable<List<Game>>
    @GET("fortuneWheelData") fun fortuneWheelData(@QueryMap map: Map<String, String>): Observable<LunlunModel>
    /**
     * Answers the user's current point count as a bare number.
     */
    @GET("getUserFortunePoint") fun getUserFortunePoint(@QueryMap map: Map<String, String>): Observable<Int>
    /**
     * Answers the index of the prize won, which LuckyWheelActivity looks up in the wheel's prize
     * list.
     */
    @GET("fortuneWheel") fun fortuneWheel(@QueryMap map: Map<String, String>): Observable<Int>
    @GET("fortuneWheelRecord") fun fortuneWheelRecord(@QueryMap map: Map<String, String>): Observable<RecordListBean>
    @GET("getKYCIndex") fun getKYCIndex(@QueryMap map: Map<String, String>): Observable<KYCIndex>
    @GET("getKYCDetail") fun getKYCDetail(@QueryMap map: Map<String, String>): Observable<String>
}

/**
 * BASE_URL is read only when a repository is built, so changing it later, as each test does before
 * running, affects only repositories created afterwards.
 */
class RemoteDataRepository : RemoteApi by Retrofit.Builder()
    .baseUrl(BaseBuildInfo.BASE_URL)
    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
    .addConverterFactory(GsonConverterFactory.create())
    .build()
    .create(RemoteApi::class.java)
