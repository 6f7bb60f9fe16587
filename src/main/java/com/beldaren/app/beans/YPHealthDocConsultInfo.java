package com.beldaren.app.beans;

import java.io.Serializable;

/**
 * 健康档案咨询信息
 */
public class YPHealthDocConsultInfo implements Serializable{
}
