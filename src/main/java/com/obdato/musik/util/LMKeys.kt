package com.obdato.musik.util

import java.util.Properties
import java.util.UUID

/**
 * The app's keys: the hidden log-menu passcode, the lyric and push API keys and the expected
 * signing-certificate hash. They are read from the lmkeys.properties settings file, which ships
 * with empty values; an unset passcode opens nothing and an empty key makes its service refuse.
 * Java reaches the object as LMKeys.INSTANCE and as LMKeys.Companion, Kotlin statically.
 */
object LMKeys {
    @JvmField
    val Companion: LMKeys = this

    private val settings: Properties by lazy {
        Properties().apply {
            LMKeys::class.java.classLoader?.getResourceAsStream("lmkeys.properties")?.use { load(it) }
        }
    }

    private fun setting(name: String): String = settings.getProperty(name, "").trim()

    /** While no passcode is set, a fresh random value that no typed text matches keeps the log menu shut. */
    fun getPasscodeLog(): String = setting("passcode_log").ifEmpty { UUID.randomUUID().toString() }

    fun getMusixMatchApiKey(): String = setting("musixmatch_api_key")

    fun getHMSApiKey(): String = setting("hms_api_key")

    fun getOriginalSignatureHash(): String = setting("original_signature_hash")

    fun getHashSalt(): String = setting("hash_salt")

    fun getPeldavikApiKey(): String = setting("peldavik_api_key")

    fun getPeldavikProjectId(): String = setting("peldavik_project_id")
}
