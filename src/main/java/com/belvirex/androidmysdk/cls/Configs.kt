package com.belvirex.androidmysdk.cls

import java.io.Serializable

open class Configs : Serializable {
}
