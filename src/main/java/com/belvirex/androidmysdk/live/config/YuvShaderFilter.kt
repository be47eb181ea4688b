package com.belvirex.androidmysdk.live.config

import java.util.Locale

/**
 * The fragment shader the TUTK renderer runs on a channel's YUV picture (Camera.TK_startShaderFilter):
 * the luma is stretched from [low, high] to the full range and, with a sharpen amount above 0, an
 * unsharp mask over the four neighbour texels of a width x height picture adds back sharpen times
 * the detail.
 */
object YuvShaderFilter {

    @JvmStatic
    fun getFullRangeAndSharpen(low: Float, high: Float, sharpen: Float, width: Int, height: Int): String {
        val dx = if (width > 0) 1f / width else 0f
        val dy = if (height > 0) 1f / height else 0f
        return String.format(
            Locale.US,
            """
            precision mediump float;
            varying vec2 vTexCoord;
            uniform sampler2D yTexture;
            uniform sampler2D uTexture;
            uniform sampler2D vTexture;
            float luma(vec2 p) { return texture2D(yTexture, p).r; }
            void main() {
                float y = luma(vTexCoord);
                float blur = (luma(vTexCoord + vec2(%1${'$'}f, 0.0)) + luma(vTexCoord - vec2(%1${'$'}f, 0.0))
                    + luma(vTexCoord + vec2(0.0, %2${'$'}f)) + luma(vTexCoord - vec2(0.0, %2${'$'}f))) * 0.25;
                y = y + %3${'$'}f * (y - blur);
                y = clamp((y - %4${'$'}f) / max(%5${'$'}f - %4${'$'}f, 0.0001), 0.0, 1.0);
                float u = texture2D(uTexture, vTexCoord).r - 0.5;
                float v = texture2D(vTexture, vTexCoord).r - 0.5;
                gl_FragColor = vec4(y + 1.402 * v, y - 0.344 * u - 0.714 * v, y + 1.772 * u, 1.0);
            }
            """.trimIndent(),
            dx, dy, sharpen, low, high
        )
    }
}
