/*
 * Holds the settings for one app inbox request, made only through the nested Builder. Builder
 * starts with a required type, a limit of 10 and no category or callback. Its setters return the
 * builder so calls can be chained. build() copies the builder's values once in init, so later
 * setter calls do not reach a request that has already been built.
 */
package com.pritanor.android.smartechappinbox.utility

import com.pritanor.android.smartechappinbox.network.listeners.SMTInboxCallback

class SMTAppInboxRequestBuilder private constructor(builder: Builder) {

    /**
     * Unlike the other fields, type stays publicly writable after build.
     */
    var type: SMTInboxDataType? = null
    private val limit: Int
    private val category: List<String>?
    private val callback: SMTInboxCallback?

    init {
        type = builder.type
        limit = builder.limit
        category = builder.category
        callback = builder.callback
    }

    fun getLimit(): Int {
        return limit
    }

    fun getCategory(): List<String>? {
        return category
    }

    fun getCallback(): SMTInboxCallback? {
        return callback
    }


    class Builder(var type: SMTInboxDataType) {
        /**
         * Defaults to 10; setLimit does no range check, so zero or negative values pass through
         * unchanged.
         */
        var limit = 10
            private set
        var category: List<String>? = null
            private set
        var callback: SMTInboxCallback? = null
            private set

        fun build(): SMTAppInboxRequestBuilder {
            return SMTAppInboxRequestBuilder(this)
        }

        fun setLimit(limit: Int): Builder {
            this.limit = limit
            return this
        }

        fun setCategory(category: List<String>): Builder {
            this.category = category
            return this
        }

        fun setCallback(callback: SMTInboxCallback?): Builder {
            this.callback = callback
            return this
        }
    }
}
