package com.solriro.alivideo.manager

/** Which video service the module talks to. */
enum class ENVIRONMENT {
    TEST, DEV, ONLINE
}
