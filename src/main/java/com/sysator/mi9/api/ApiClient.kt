/*
 * Sends each visited request type to its own endpoint through one shared pipeline in sendRequest.
 * Each visit method only picks an endpoint key, a path segment, an arrayValue lookup and optional
 * argument or article data. sendRequest wraps these in a JSON payload, encrypts it under a new
 * key, gzips and encodes the envelope, signs it with a salted digest and posts it over HTTPS.
 * Decryptor decodes the response with that same key, and the captured content length is attached
 * when the result is a ValueResult. One lazily built OkHttpClient underlies every call.
 */
package com.sysator.mi9.api

import com.google.gson.JsonObject
import com.sysator.activation.network.AsyncOptions
import com.sysator.activation.network.ItemList
import com.sysator.mi9.activation.RequestSignature
import com.sysator.mi9.activation.network.BaseHolder
import com.sysator.activation.network.crypto.CipherUtils
import com.sysator.activation.network.crypto.EncryptionConfig
import com.sysator.mi9.activation.network.crypto.KeyParameters
import com.sysator.activation.network.Payload
import com.sysator.activation.network.crypto.RouteGuidance
import com.sysator.mi9.activation.network.crypto.SignatureUtils
import com.sysator.activation.network.crypto.ConverterSet
import com.sysator.mi9.b.states.SessionInfo
import com.sysator.mi9.model.DataJson
import com.sysator.mi9.model.RecordMapper
import com.sysator.mi9.e.network.http.Config2
import com.sysator.mi9.e.network.http.ContentLengthInterceptor
import com.sysator.mi9.e.network.http.ValueResult
import com.sysator.mi9.queue.GzipUtils
import com.sysator.mi9.queue.TextCodec
import com.sysator.mi9.json.JsonFieldMapper
import com.sysator.mi9.json.provider.util.api.ExtendedVisitor
import com.sysator.mi9.json.provider.util.api.StringDecoder
import com.sysator.mi9.util.json.provider.remote.foldEntries
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.SecureRandom
import java.security.spec.X509EncodedKeySpec
import java.util.Locale
import javax.crypto.KeyGenerator
import kotlin.jvm.internal.Ref

/**
 * http client that implements methods for api communication
 *
 * @param config [SessionInfo] required for http communication
 * @param encoder the text encoder/decoder
 */
class ApiClient : ExtendedVisitor {
    /**
     * Session data: its token feeds the default API key provider, and three of its fields set the
     * client timeouts.
     */
    internal val config: SessionInfo
    /**
     * Used to encode outgoing text and bytes, and to decode the token and the response bytes.
     */
    internal val encoder: TextCodec
    /**
     * Its String result is decoded to bytes by ValueLoader to build KeyParameters on every
     * request.
     */
    internal val tokenProvider: Function0<Any>
    /**
     * Must return a String; HttpClientFactory passes it to the header interceptor when the shared
     * client is built.
     */
    internal val apiKeyProvider: Function0<Any>
    /**
     * Must return a String, which becomes the first element of the payload path, as
     * /version/endpoint.
     */
    private val versionProvider: Function0<Any>
    private val host: String
    /**
     * Receives the base builder before build and must return an OkHttpClient.Builder; otherwise
     * client creation fails with a ClassCastException.
     */
    internal val configureBuilder: Function1<OkHttpClient.Builder, Any?>
    /**
     * Built on first access by HttpClientFactory and then reused. Timeouts and the API key header
     * therefore reflect the values read at that first access.
     */
    private val clientLazy: Lazy<Any>

    /**
     * Default wiring: AutoNavigateKeyProvider as the token provider, ArgumentKeyProvider for the
     * API key, AuthorizationKeyProvider for the version, BuilderCast as a pass-through hook, and a
     * fixed host.
     */
    constructor(config: SessionInfo, encoder: TextCodec) : this(config, encoder, AutoNavigateKeyProvider, ArgumentKeyProvider(
    config
    ), AuthorizationKeyProvider, configureBuilder = BuilderCast, host = "api.example")

    /**
     * construct the ApiClient
     * @param config config used for requests headers and requirements
     * @param encoder encoder used to encrypt/decrypt the messages
     * @param tokenProvider token provider
     * @param apiKeyProvider provider of the value for the header interceptor
     * @param versionProvider provider of the path prefix sent with each request
     * @param host endpoint host
     * @param configureBuilder enables further configuration of okHttpClient.Builder
     */
    private constructor(
        config: SessionInfo,
        encoder: TextCodec,
        tokenProvider: Function0<Any>,
        apiKeyProvider: Function0<Any>,
        versionProvider: Function0<Any>,
        host: String,
        configureBuilder: Function1<OkHttpClient.Builder, Any?>,
    ) {
        this.config = config
        this.encoder = encoder
        this.tokenProvider = tokenProvider
        this.apiKeyProvider = apiKeyProvider
        this.versionProvider = versionProvider
        this.host = host
        this.configureBuilder = configureBuilder
        // Deferred because HttpClientFactory reads this instance's fields; by the time the lazy is
        // first read, all of them are assigned.
        this.clientLazy = lazy(HttpClientFactory(this@ApiClient))
    }

    /**
     * Serializes the item list with JsonFieldMapper as the argument. As in every visit method, the
     * endpoint is the lookup of the same raw key that is used as the URL path segment.
     */
    override fun visitItemList(items: ItemList): Any {
        return sendRequest(article = emptyMap(), argument = JsonFieldMapper.encode(DataJson.json(), items), endpoint = StringDecoder.lookup(
            ("app_settings")),
        pathSegment = ("app_settings"),
        arrayValue = StringDecoder.lookup(("animations")),
        )
    }

    /**
     * Returns the Config2 produced by Requests.execute2, replaced by a ValueResult carrying the
     * captured content length when the result is a ValueResult. A new symmetric key is generated
     * for every call, so a response can only be decoded with the EncryptionConfig of its own call.
     */
    private fun sendRequest(
        endpoint: String,
        pathSegment: String,
        argument: String,
        arrayValue: String,
        article: Map<String, Any?>,
    ): Config2 {
        // Empty, so the final headers are exactly the signature headers; any entry added here
        // would be overridden by an equal key from encryption.headers.
        val extraHeaders = emptyMap<Any?, Any?>()
        val keyParameters = KeyParameters(ValueLoader(this@ApiClient))
        val version = versionProvider() as String
        // Only the argument is text-encoded here; the rest of the payload stays plain JSON until
        // the whole payload text is encrypted below.
        val encodedArgument = encoder.encodeText(argument)
        // For example, version x and endpoint y give /x/y. The looked-up endpoint goes into the
        // payload, while the URL uses the raw pathSegment.
        val path = "/" + version + "/" + endpoint
        val payload = JsonObject()
        payload.addProperty(StringDecoder.lookup("array"), arrayValue)
        payload.addProperty(StringDecoder.lookup("arg_tint_color"), encodedArgument)
        payload.addProperty(StringDecoder.lookup("arrival"), path)
        // The article map is added as a nested JSON tree rather than as a string.
        payload.add(StringDecoder.lookup("article"), BaseHolder.toJsonTree(article))
        val payloadText = payload.toString()

        // the payload is encrypted with a fresh symmetric key, which is itself encrypted with the public key
        val keyAlgorithm = keyParameters.keyAlgorithm() as String
        // The key size may arrive as any Number and is narrowed to Int before the generator is
        // initialized.
        val keySize = (keyParameters.keySize() as Number).toInt()
        val generator = KeyGenerator.getInstance(keyAlgorithm)
        generator.init(keySize, SecureRandom())
        // The key is kept in EncryptionConfig, so Decryptor can decode this call's response with
        // it.
        val key = generator.generateKey()
        val keyFactoryAlgorithm = keyParameters.keyFactoryAlgorithm() as String
        val publicKeyBytes = keyParameters.publicKey() as ByteArray
        // The public key bytes are parsed as an X.509 encoded key; the raw symmetric key bytes are
        // then transformed with wrapTransformation and text-encoded.
        val encryptedKey = encoder.encodeBytes(
            CipherUtils.transform(
                1,
                KeyFactory.getInstance(keyFactoryAlgorithm).generatePublic(X509EncodedKeySpec(publicKeyBytes)),
                key.encoded,
                keyParameters.wrapTransformation() as String,
            )
        )
        // The payload is encrypted as UTF-8 bytes, using the generated key's own algorithm name as
        // the transformation.
        val encryptedPayload = encoder.encodeBytes(
            CipherUtils.transform(1, key, payloadText.toByteArray(Charsets.UTF_8), key.algorithm)
        )
        // The envelope reuses, for the encrypted payload, the same lookup key that holds the
        // encoded argument inside the payload.
        val envelope = JsonObject()
        envelope.addProperty(StringDecoder.lookup("arguments"), encryptedKey)
        envelope.addProperty(StringDecoder.lookup("arg_tint_color"), encryptedPayload)
        val envelopeText = envelope.toString()
        // The order is serialize, UTF-8, gzip, encode; Decryptor undoes the response in reverse
        // order: decode, transform, gunzip.
        val body = encoder.encodeBytes(GzipUtils.compress(envelopeText.toByteArray(Charsets.UTF_8)))

        // the signature is a digest over the salt followed by the request body
        val digestAlgorithm = keyParameters.digestAlgorithm() as String
        keyParameters.preload()
        val bodyBytes = body.toByteArray(Charsets.UTF_8)
        val credentials = SignatureUtils.credentials()
        val salt = credentials.salt
        val digest = MessageDigest.getInstance(digestAlgorithm)
        val saltLength = salt.size
        val bodyLength = bodyBytes.size
        // copyOf pads with zeros up to the combined length, and arraycopy then fills the tail. For
        // example, a 16-byte salt and a 100-byte body give a 116-byte array with the body starting
        // at index 16.
        val salted = salt.copyOf(saltLength + bodyLength)
        System.arraycopy(bodyBytes, 0, salted, saltLength, bodyLength)
        val hex = SignatureUtils.toHex(digest.digest(salted))
        // Lowercasing with Locale.ROOT keeps the hex letters the same regardless of the device
        // locale.
        val digestValue = SignatureUtils.encodeDigest(hex.lowercase(Locale.ROOT))
        val signature = RequestSignature(credentials.clientId, digestValue)
        // The first header pairs two looked-up values; the second carries the client id from the
        // signature.
        val headers = mapOf(
            StringDecoder.lookup("allow_small_roads") to StringDecoder.lookup("allow_tunnels"),
            StringDecoder.lookup("allow_non_poi_overlaps") to signature.clientId,
        )
        // Bundles headers, encoded body and key, so the request and Decryptor work from the same
        // values.
        val encryption = EncryptionConfig(headers, body, key)

        val builder = Request.Builder()
            .url(HttpUrl.Builder().scheme("https").host(host).addPathSegment(pathSegment).build().toString())
            .method(
                StringDecoder.lookup("animations"),
                RequestBody.create(MediaType.parse(StringDecoder.lookup("allow_tunnels")), encryption.body),
            )
        // LinkedHashMap keeps insertion order, so headers reach the builder in map order.
        val allHeaders = LinkedHashMap<Any?, Any?>(extraHeaders)
        allHeaders.putAll(encryption.headers)
        // foldEntries walks the map with HeaderAdder, which adds one header per entry to the
        // builder.
        val requestBuilder = foldEntries(builder, allHeaders, HeaderAdder) as Request.Builder
        // Written by the interceptor through ResultCapture; it stays null if the interceptor never
        // reports a value.
        val contentLength = Ref.ObjectRef<Long?>()
        // A per-call client derived from the shared one, so the capturing interceptor sees only
        // this request. newBuilder carries over the shared client's timeouts and interceptors.
        var result = Requests.execute2(
            (clientLazy.value as OkHttpClient).newBuilder()
                .addInterceptor(ContentLengthInterceptor(ResultCapture(contentLength))).build(),
            requestBuilder.build(),
            Decryptor(encryption, this@ApiClient),
        )
        val captured = contentLength.element
        // Only a ValueResult gets the captured length; any other Config2 is returned unchanged.
        if (result is ValueResult) {
            result = ValueResult(result.value, captured)
        }
        return result
    }

    /**
     * Sends an empty argument and an empty article, with the animate lookup as arrayValue.
     */
    override fun visitDefault(): Any {
        return sendRequest(article = emptyMap(), argument = "", endpoint = StringDecoder.lookup(
        ("animations_running")),
        pathSegment = ("animations_running"),
        arrayValue = StringDecoder.lookup(("animate")),
        )
    }

    /**
     * Serializes the payload with JsonFieldMapper, the same way visitItemList handles item lists.
     */
    override fun visitPayload(payload: Payload): Any {
        return sendRequest(article = emptyMap(), argument = JsonFieldMapper.encode(DataJson.json(), payload), endpoint = StringDecoder.lookup(
            ("app_bar")),
        pathSegment = ("app_bar"),
        arrayValue = StringDecoder.lookup(("animations")),
        )
    }

    /**
     * The only call with a non-empty article: routingState and banner go into it under looked-up
     * keys, and the argument is empty.
     */
    override fun visitRouteGuidance(guidance: RouteGuidance): Any {
        return sendRequest(article = mapOf(StringDecoder.lookup(("routing_state")) to guidance.routingState, StringDecoder.lookup(("banner")) to guidance.banner),
            argument = "",
            endpoint = StringDecoder.lookup(("announcements")),
        pathSegment = ("announcements"),
        arrayValue = StringDecoder.lookup(("animate")),
        )
    }

    /**
     * Same pattern as visitPayload, serializing the converter set instead.
     */
    override fun visitConverterSet(converters: ConverterSet): Any {
        return sendRequest(article = emptyMap(), argument = JsonFieldMapper.encode(DataJson.json(), converters), endpoint = StringDecoder.lookup(
            ("append_time_in_seconds")),
        pathSegment = ("append_time_in_seconds"),
        arrayValue = StringDecoder.lookup(("animations")),
        )
    }

    /**
     * Serializes the options with RecordMapper.toJson instead of JsonFieldMapper.
     */
    override fun visitAsyncOptions(options: AsyncOptions): Any {
        return sendRequest(article = emptyMap(), argument = RecordMapper.toJson(options), endpoint = StringDecoder.lookup(
        ("anonymous")),
        pathSegment = ("anonymous"),
        arrayValue = StringDecoder.lookup(("animations")),
        )
    }
}
