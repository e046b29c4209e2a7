package com.gartetec.webservice.linkerhandler;

/**
 * 学生票信息
 */

public class StudentInfoBean {
    /** 学校所在省 */
    public String schoolPro;
    /** 学校所在省编号 */
    public String schoolProCode;
    /** 学校 */
    public String school;
    /** 学校编号 */
    public String schoolCode;
    /** 入学年份 */
    public String schoolYear;
    /** 学制 */
    public String duration;
    /** 所在城市 */
    public String arrCityByStu;
    /** 所在城市编号 */
    public String arrCityByStuCode;
    /** 籍贯 */
    public String endCityByStu;
    /** 籍贯编号 */
    public String endCityByStuCode;
    /** 学号 */
    public String studentNO;

}
