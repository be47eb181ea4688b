package com.belvirex.service.cloudStorage

/** Which page of cloud event images a request loads. */
enum class LoadType {
    FIRST_LOAD,
}
