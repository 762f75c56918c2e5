// Stand-in for the app's backend (a game platform's server, which can't be had here): an HTTP server on
// this machine that keeps its state in memory and answers each call of RemoteApi from that state and the
// request. Whoever starts it sets the state; a refusal is an HTTP error status whose reason is the message.
package standin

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
import com.google.gson.Gson
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import kotlin.random.Random

class StandInServer : Dispatcher() {
    var user = User("Player", 100.0)
    var kycIndex = KYCIndex(1, "Not verified")
    var kycUrl = "http://localhost/kyc/verify"
    var dialog: ShowDialogModel? = ShowDialogModel("Welcome", "Today's game is waiting for you.", 1)
    var activity: ActivityData? = ActivityData("Weekend bonus")
    var banners = listOf("New player bonus")
    var hotGames = listOf(Game(1, "Dragon Tiger"), Game(2, "Fortune Slots"))
    var newGames = listOf(Game(3, "Lucky Fish"))
    val favorites = mutableListOf<Game>()
    var points = 100
    var prizes = listOf("10 coins", "50 coins", "Free spin", "100 coins")
    var conditionType = 1
    var spinCost = 30
    val records = mutableListOf<String>()

    private val server = MockWebServer().also { it.dispatcher = this }
    private val gson = Gson()
    val requestCount get() = server.requestCount

    /** Starts on this machine and answers the base URL to point the app at. */
    fun start(): String {
        server.start()
        return server.url("/").toString()
    }

    fun stop() = server.shutdown()

    @Synchronized
    override fun dispatch(request: RecordedRequest): MockResponse {
        val url = request.requestUrl!!
        val game = (hotGames + newGames + favorites).find {
            it.gameDetailId.toString() == url.queryParameter("gameDetailId")
        }
        val answer: Any = when (url.encodedPath) {
            "/showDialog" -> dialog ?: return refuse(404, "No dialog")
            "/getUserData" -> user
            "/activityData" -> activity ?: return refuse(404, "No activity")
            "/getPlayUrl" -> PlayUrlModel("http://localhost/play/${(game ?: return refuse(404, "Unknown game")).gameDetailId}")
            "/getHomeInfo" -> FirstScreenModel(banners)
            "/getHomeGame" -> HomeGameModel(hotGames, newGames)
            "/requestFavorite" -> when {
                game == null -> return refuse(404, "Unknown game")
                favorites.removeAll { it.gameDetailId == game.gameDetailId } -> false
                else -> favorites.add(game)
            }
            "/getFavoriteList" -> {
                val size = url.queryParameter("pageSize")!!.toInt()
                favorites.drop((url.queryParameter("pageIndex")!!.toInt() - 1) * size).take(size)
            }
            "/fortuneWheelData" -> LunlunModel(conditionType, prizes)
            "/getUserFortunePoint" -> points
            "/fortuneWheel" -> {
                if (points < spinCost) return refuse(400, "Not enough points")
                points -= spinCost
                val index = Random.nextInt(prizes.size)
                records.add(0, prizes[index])
                index
            }
            "/fortuneWheelRecord" -> RecordListBean(records.toList())
            "/getKYCIndex" -> kycIndex
            "/getKYCDetail" -> kycUrl
            else -> return refuse(404, "Unknown call")
        }
        return MockResponse().setHeader("Content-Type", "application/json").setBody(gson.toJson(answer))
    }

    private fun refuse(code: Int, message: String) = MockResponse().setStatus("HTTP/1.1 $code $message")
}
