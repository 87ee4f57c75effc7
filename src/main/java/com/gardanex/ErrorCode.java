/*
 * Defines a fixed set of errors, each pairing a six-digit code string with an English message,
 * read back through getCode and getMessage.
 */
package com.gardanex;

/**
 * 错误码及错误信息
 */
public enum ErrorCode {
    
    
    /**
     * Codes in the 1001xx range go with messages about null or malformed inputs.
     */
    PARAM_HAS_NULL("100100", "param has null"),
    KEY_NUM_IS_ERROE("100101", "key num is error"), 
    IMAGE_PATH_IS_ERROE("100102", "image path is error"),
    IMAGE_DATA_IS_ERROE("100103", "image data is error"),
    
    
    /**
     * Codes in the 1010xx range go with messages about image processing and sizes.
     */
    IMAGE_PROCESS_IS_ERROE("101000", "image process is error"),
    IMAGE_DATA_SIZE_IS_ERROE("101001", "image data size is error"),
    IMAGE_SIZE_IS_ERROE("101002", "image size is error");
    
    
    private String code;
    private String message;

    ErrorCode(String code, String message){
        this.code = code;
        this.message = message;
    }

    public final String getMessage() {
        return message;
    }

    public final String getCode() {
        return code;
    }
}
