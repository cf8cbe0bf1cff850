/*
 * Builds the two OpenGL ES 2.0 programs of a separable blur, one sampling along the vertical axis
 * and one along the horizontal, for a single blur level chosen by index. Each fragment shader's
 * source is generated from one row of the weight and offset tables: the center texel gets the
 * first weight, and each later weight is applied to a pair of texels mirrored around the center at
 * the matching offset. Offsets are given in texels and divided by the texture height or width to
 * become texture coordinates. Both programs are linked with the caller's vertex shader, and their
 * uniform and attribute locations are kept in public arrays indexed by the same level.
 */
package com.gardafen.members.sdk.utils;

import android.opengl.GLES20;

import java.util.Locale;

public final class BlurHelper {

    /**
     * Row k is used for blur level k; each row sums to about 1 once the center weight is counted
     * once and the others twice, as in row 0: 0.294 + 2 × 0.353 ≈ 1.0, so overall brightness is
     * preserved.
     */
    private final double[][] weights = {
            {0.29411765933036804, 0.3529411852359772},
            {0.227027028799057, 0.31621623039245605, 0.07027027010917664},
            {0.20064856112003326, 0.3032022714614868, 0.09647344797849655},
            {0.17665225267410278, 0.28103768825531006, 0.11117973923683167, 0.01945645548403263},
            {0.16225287318229675, 0.2674497961997986, 0.12258115410804749, 0.02884262427687645},
            {0.14958243072032928, 0.25304362177848816, 0.1290026307106018, 0.0373428650200367, 0.005819667596369982}
    };
    /**
     * Has the same shape as weights; entry 0 is the center sample, and each later entry is the
     * texel distance of the mirrored pair.
     */
    private final double[][] offsets = {
            {0.0, 1.3333333730697632},
            {0.0, 1.384615421295166, 3.230769157409668},
            {0.0, 1.4117647409439087, 3.2941176891326904},
            {0.0, 1.4285714626312256, 3.3333332538604736, 5.238095283508301},
            {0.0, 1.440000057220459, 3.359999895095825, 5.28000020980835},
            {0.0, 1.4482758045196533, 3.379310369491577, 5.310344696044922, 7.241379261016846}
    };

    /**
     * Sized for every level, but only the entry at the chosen level is filled; the others stay 0.
     */
    public int[] progsVert;
    public int[] progsHoriz;
    public int[] handles_U_vert_UImage;
    public int[] handles_A_vert_aPosition;
    public int[] handles_A_vert_aTexCoords;
    public int[] handles_U_horiz_UImage;
    public int[] handles_A_horiz_aPosition;
    public int[] handles_A_horiz_aTexCoords;

    private int textureWidth;
    private int textureHeight;

    /**
     * percentage must be 0 to 5, the row count of the tables, or the array lookups throw
     * ArrayIndexOutOfBoundsException; GL calls need a current context on the calling thread.
     */
    public BlurHelper(int vertShader, int w, int h, int percentage) {
        progsVert = new int[weights.length];
        progsHoriz = new int[weights.length];
        handles_U_vert_UImage = new int[weights.length];
        handles_A_vert_aPosition = new int[weights.length];
        handles_A_vert_aTexCoords = new int[weights.length];
        handles_U_horiz_UImage = new int[weights.length];
        handles_A_horiz_aPosition = new int[weights.length];
        handles_A_horiz_aTexCoords = new int[weights.length];
        textureWidth = w;
        textureHeight = h;

        compileShader(vertShader, percentage);
    }

    private void compileShader(int vertShader, int percentage) {
        // Example for level 0 with a texture 400 high: the offset 1.3333 / 400 ≈ 0.00333, so the
        // shader samples v_UV ± (0, 0.00333), each weighted 0.3529, plus the center weighted
        // 0.2941.
        int fragVertShaderID = Graphics.compileFragmentShader(getVertShader(weights[percentage], offsets[percentage]));
        progsVert[percentage] = Graphics.linkProgram(vertShader, fragVertShaderID);
        handles_U_vert_UImage[percentage] =  GLES20.glGetUniformLocation(progsVert[percentage], "u_Image");
        handles_A_vert_aPosition[percentage] = GLES20.glGetAttribLocation(progsVert[percentage], "a_Position");
        handles_A_vert_aTexCoords[percentage] = GLES20.glGetAttribLocation(progsVert[percentage], "a_TextureCoordinates");

        int fragHorizShaderID = Graphics.compileFragmentShader(getHorizShader(weights[percentage], offsets[percentage]));
        progsHoriz[percentage] = Graphics.linkProgram(vertShader, fragHorizShaderID);
        handles_U_horiz_UImage[percentage] =  GLES20.glGetUniformLocation(progsHoriz[percentage], "u_Image");
        handles_A_horiz_aPosition[percentage] = GLES20.glGetAttribLocation(progsHoriz[percentage], "a_Position");
        handles_A_horiz_aTexCoords[percentage] = GLES20.glGetAttribLocation(progsHoriz[percentage], "a_TextureCoordinates");
    }

    /* vertical */
    private String getVertShader(double weights[], double offsets[]) {
        String shader = "precision highp float;\n\n";
        shader += "uniform sampler2D u_Image;\n";
        shader += "varying vec2 v_UV;\n";
        shader += "void main()\n{\n";
        shader += "    vec4 color = texture2D(u_Image, v_UV) * " + frmFloat(weights[0]) + ";\n";
        for (int i = 1; i < weights.length; i++) {
            double off = offsets[i] / textureHeight;
            shader += "    color += texture2D(u_Image, v_UV + vec2(0.0, " + frmFloat(off) + ")) * " + frmFloat(weights[i]) + ";\n";
            shader += "    color += texture2D(u_Image, v_UV - vec2(0.0, " + frmFloat(off) + ")) * " + frmFloat(weights[i]) + ";\n";
        }
        // Alpha is forced to 1.0, so the blurred output is fully opaque.
        shader += "\n    gl_FragColor = vec4(color.rgb, 1.0);\n}";
        return shader;
    }

    /* horizontal */
    private String getHorizShader(double weights[], double offsets[]) {
        String shader = "precision highp float;\n\n";
        shader += "uniform sampler2D u_Image;\n";
        shader += "varying vec2 v_UV;\n\n";
        shader += "void main()\n{\n";
        shader += "    vec4 color = texture2D(u_Image, v_UV) * " + frmFloat(weights[0]) + ";\n";
        for (int i = 1; i < weights.length; i++) {
            double off = offsets[i] / textureWidth;
            shader += "\n    color += texture2D(u_Image, v_UV + vec2(" + frmFloat(off) + ", 0.0)) * " + frmFloat(weights[i]) + ";\n";
            shader += "    color += texture2D(u_Image, v_UV - vec2(" + frmFloat(off) + ", 0.0)) * " + frmFloat(weights[i]) + ";\n";
        }
        shader += "\n    gl_FragColor = vec4(color.rgb, 1.0);\n}";
        return shader;
    }

    private String frmFloat(double f) {
        // Locale.US keeps a dot as the decimal separator, which GLSL literals need, and 16
        // decimals keep the weights at double precision.
        return String.format(Locale.US, "%.16f", f);
    }
}
