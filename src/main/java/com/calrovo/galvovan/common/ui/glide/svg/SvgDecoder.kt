/*
 * Glide decoder that parses an input stream into an SVG resource. Parse errors come back as an
 * IOException that keeps the parse error as its cause.
 */
package com.calrovo.galvovan.common.ui.glide.svg

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceDecoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.caverock.androidsvg.SVG
import com.caverock.androidsvg.SVGParseException
import java.io.IOException
import java.io.InputStream

class SvgDecoder : ResourceDecoder<InputStream, SVG> {
    /**
     * Returning true accepts any stream, so input that is not SVG fails only when decode parses
     * it.
     */
    override fun handles(source: InputStream, options: Options): Boolean {
        return true
    }

    override fun decode(source: InputStream, width: Int, height: Int, options: Options): Resource<SVG> {
        return try {
            SimpleResource(SVG.getFromInputStream(source))
        } catch (ex: SVGParseException) {
            throw IOException("Failed to load SVG", ex)
        }
    }
}
