package com.veltazo.app.fm.bean;

/**
 * 组织机构的展示项，随 InstituFrameWorkInfo 一起返回
 */
public class InstituFrameWorkView {
}
