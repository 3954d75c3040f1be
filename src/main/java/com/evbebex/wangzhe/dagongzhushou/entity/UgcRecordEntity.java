package com.evbebex.wangzhe.dagongzhushou.entity;

/**
 * The two sample records share IFeeBackInfoID and differ in upload time and text, so the ID alone
 * does not pick out one upload.
 */
public class UgcRecordEntity {
    /**
     "IFeeBackInfoID": 75,
     "StdEntID": 101,
     "SCommitPicPath": "cb905a4f-c0b9-41fd-a86c-71126ce6acf2.jpg",
     "IReviewStatus": -1,
     "SUploadTime": "2017/11/13 10:10:10",
     "SCompName": "大工",
     "SMemberUpCont": "反馈系统测试公司eeeeeeeeee，描述eeeeee",
     "SReviewInfo": null,
     "SDnTypeName": "自定义测试"

     {
     "IFeeBackInfoID": 75,
     "StdEntID": 101,
     "SCommitPicPath": "cb905a4f-c0b9-41fd-a86c-71126ce6acf2.jpg",
     "IReviewStatus": -1,
     "SUploadTime": "2017/11/13 10:10:31",
     "SCompName": "大工",
     "SMemberUpCont": "反馈系统测试公司，描述",
     "SReviewInfo": "退回了我离开我",
     "SDnTypeName": "自定义测试"
     }
     */

    private String factoryNmae;
    private String content;
}
