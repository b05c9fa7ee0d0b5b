/*
 * Pairs one log store name with the endpoint that serves it.
 */
package com.solriro.common.alilog

class LogStore(var endpoint: String,
               var logStore: String
)
