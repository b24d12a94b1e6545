package app.model

/**
 * Has no fields, so every instance equals every other one.
 */
class AlveVioModel {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AlveVioModel) return false
        return true
    }

    /**
     * Returns the same value for every instance, consistent with equals.
     */
    override fun hashCode(): Int {
        var result = 0.hashCode()
        result = 31 * result + 0L.hashCode()
        result = 31 * result + 0L.hashCode()
        // code is always null and adds nothing to the hash
        return result
    }

    override fun toString(): String {
        return "AlveVioModel(id=0, startPositionSecs=0, endPositionSecs=0, code=null, descriptor=null)"
    }
}
