/*
 * Holds the app's shared settings: server endpoints for data sync, broadcast and intent-extra
 * keys, dictionary type ids, pregnancy stage codes and a number format. Most sync endpoints are
 * built by appending "/bpmservice/rest/dataSyncTable/" and a table name to URL. Changing URL
 * therefore moves every one of them except GET_AD_ENTERE, which has its own full address.
 * HAS_UPDATE is the only mutable field. It is a process-wide flag that any class can read or flip.
 */
package com.mivaro.pregn.config;

public class PbrConstants {

    /**
     * Both URL and each URL+"..." field are compile-time constants, so their values are inlined
     * into the classes that use them. Those classes must be recompiled after this value changes.
     */
    public static final String URL= "http://pbr.example";
    public static final String FORMULATE_BROADCAST = "com.mivaro.pregn.formulate";
    public static final String ACTIVITY_POSITION="activity_position";

    /**
     * Nothing here saves this flag, so it starts false again each time the process starts.
     */
    public static boolean HAS_UPDATE=false;//是否有更新


    public static final String WIFI = "isWifiOn";

    /**
     * 版本号
     */
    public static final String GET_CMSVERSION =URL+ "/bpmservice/rest/dataSync/cmsDataSync";
    /*cms 表名*/
    public static final String GET_CMSTABLE =URL+ "/bpmservice/rest/dataSyncTable";

    /**
     * 字典表
     */
    public static final String GET_ADMIN_DICT =URL+ "/bpmservice/rest/dataSyncTable/admin_cc_dict";

    /**content_lic 表*/
    public static final String GET_CONTENT_LIC =URL+ "/bpmservice/rest/dataSyncTable/content_lic";
    /**胎教音乐**/
    public static final String GET_MUSIC =URL+ "/bpmservice/rest/dataSyncTable/content_music";
    /**商品分类*/
    public static final String GET_LISTCAT =URL+ "/bpmservice/rest/dataSyncTable/content_list_cat";
    /**商品分类商品**/
    public static final String GET_LISTPRODUCT =URL+ "/bpmservice/rest/dataSyncTable/content_list_product";
    /**广告入口**/
    public static final String GET_AD_ENTERE = "http://promo.example/mobile.html";
    /**推荐App*/
    public static final String GET_APP =URL+ "/bpmservice/rest/dataSyncTable/content_rec_app";
    /**
     * 胎宝宝描述
     */
    public static final String GET_BABYDESC =URL+ "/bpmservice/rest/dataSyncTable/content_baby_desc";
    /**
     * 孕期体检项目基础表
     */
    public static final String GET_BASEEXAM =URL+ "/bpmservice/rest/dataSyncTable/base_preg_exam_item";
    /*孕周基础表*/
    public static final String GET_BASEWEEK =URL+ "/bpmservice/rest/dataSyncTable/base_preg_week";
    /**
     * 孕期描述
     */
    public static final String GET_PREGDESC =URL+ "/bpmservice/rest/dataSyncTable/content_preg_desc";
    /**孕期体检           */
    public static final String GET_PREGEXAM =URL+ "/bpmservice/rest/dataSyncTable/content_preg_exam";
    /**孕期体检项目 */
    public static final String GET_PREGEXAMITEM =URL+ "/bpmservice/rest/dataSyncTable/content_preg_exam_item";
    /**
     * 孕期留意事项
     */
    public static final String GET_PREGEXAMNOTICE =URL+ "/bpmservice/rest/dataSyncTable/content_preg_notice";
    public static final String GET_NOTICEMUM =URL+ "/bpmservice/rest/dataSyncTable/content_notice_mum";//孕妈妈留意事项
    public static final String GET_NOTICEDAD =URL+ "/bpmservice/rest/dataSyncTable/content_notice_dad";//准爸爸留意事项
    /**
     * 孕期小贴士
     */
    public static final String GET_CONTENTTIPS =URL+ "/bpmservice/rest/dataSyncTable/content_tips";
    public static final String GET_RECIPE =URL+ "/bpmservice/rest/dataSyncTable/content_recipe";//菜谱
    public static final int WEEKSNUM = 40;//怀孕周数

    /**
     * These type ids are values of admin_cc_dict.type_id. For example, AdminDictDao uses LIST_TYPE
     * to pick category-label rows.
     */
    public static final int TIP_TYPE = 2;/**孕期小贴士 对应字典表 typeId*/
    public static final String CONSTANT_PREG_TIME="preg_time";
    public static final String CONSTANT_PREG_AGE="preg_age";
    public static final String CONSTANT_INTENT_DAYS="intent_days";




    public static final int DELETEMARK = 0;//删除标示
    public static final int LIST_TYPE = 1;/**商品分类 对应字典表 typeId*/

    /**
     * The three stage codes run 1 to 3 in the order early, middle, late.
     */
    public static final int EARLY_PREGNANCY_TYPE = 1;/**孕早期*/
    public static final int MIDDLE_PREGNANCY_TYPE = 2;/**孕中期*/
    public static final int LATE_PREGNANCY_TYPE = 3;/*孕晚期*/

    public static final int POSITION_FORMUALTE=1;/**定制宝宝界面*/
    public static final int POSITION_MAINTAB=2;/**首页界面*/

    /**商品分类标签类型*/
    public static final int ALL_CHOOSE=1;
    /**
     * The three tag states 1, 2 and 3 must stay distinct so that they can be told apart when
     * compared.
     */
    public static final int ALL_HAS_CHOOSE=2;
    public static final int PART_CHOOSE=3;

    /**
     * As a java.text.DecimalFormat pattern, this always prints two fraction digits. It prints no
     * leading zero for values below 1. For example, 3.1 becomes "3.10" and 0.5 becomes ".50".
     */
    public static final String FORMAT_DECIMAL_TWO="###.00";





}
