package app.util;

/**
 * Callers check isParamsValid before using the implementing object's parameters.
 */
public interface ParamsValidator {

    /**
     * 检查参数是否有效
     *
     * @return true表示参数有效，false表示无效
     */
    boolean isParamsValid();
}
