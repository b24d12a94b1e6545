package shading

import android.graphics.Shader

/**
 * A paint source: the shader when there is one, else the colour (0 for none).
 */
class ShaderOrColor(val shader: Shader?, val color: Int)
