/*
 * Builds an ApiService with Retrofit, Gson and RxJava 3 on a MockWebServer, queues one JSON-LD
 * collection reply, and checks both the request path and the decoded post.
 */
package live.bodygram.android.dao.api

import com.google.gson.Gson
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * One ApiService call against a local server, checking that a JSON-LD collection decodes into the
 * entities through the SerializedName keys.
 */
class ApiServiceTest {
    private val server = MockWebServer()

    @After
    fun stopServer() = server.shutdown()

    @Test
    fun publishedPostsDecodeFromHydraCollection() {
        server.enqueue(MockResponse().setHeader("Content-Type", "application/ld+json").setBody("""
            {"@context": "/contexts/Post", "@id": "/posts", "@type": "hydra:Collection",
             "hydra:member": [{"@id": "/posts/4", "@type": "Post", "id": 4, "position": 1, "isFeatured": true,
                               "attachment": {"@id": "/files/9", "@type": "File", "id": "9", "url": "/media/4.jpg"}}],
             "hydra:totalItems": 1}
        """.trimIndent()))
        // The base URL is the server's root, so the path checked below is exactly what the
        // interface builds.
        val apiService = Retrofit.Builder()
            .baseUrl(server.url("/"))
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .build()
            .create(ApiService::class.java)

        val posts = apiService.getPosts().blockingGet()

        // With no arguments, getPosts asks for published posts, page 1, 30 items per page.
        assertEquals("/posts?isPublished=true&page=1&itemsPerPage=30", server.takeRequest().path)
        assertEquals(1, posts.totalItems)
        val post = posts.items.single()
        // idIRI is read from @id and id from the numeric id field, so the two keys are decoded
        // separately.
        assertEquals("/posts/4", post.idIRI)
        assertEquals(4, post.id)
        assertEquals(true, post.isFeatured)
        // The attachment's url stays relative, exactly as the server sent it.
        assertEquals("/media/4.jpg", post.attachment?.url)
    }
}
