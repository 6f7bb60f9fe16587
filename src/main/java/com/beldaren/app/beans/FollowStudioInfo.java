/*
 * Holds one followed studio entry mapped by Gson: name and description, a Grade, department,
 * technical and hospital text, a follow flag, seniority, a nested picture object and a type id.
 * Getters and setters store and return values as given, with no validation or conversion.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 关注，工作横
 */

public class FollowStudioInfo implements Serializable {

    /**
     * These are plain ints from 0 to 5. Nothing in this class compares WookRoomTypeId with them,
     * so any int the JSON carries is stored as is.
     */
    public static final int TYPE_WORK_ROOM_0 = 0;
    public static final int TYPE_WORK_ROOM_1 = 1;
    public static final int TYPE_WORK_ROOM_2 = 2;
    public static final int TYPE_WORK_ROOM_3 = 3;
    public static final int TYPE_WORK_ROOM_4 = 4;
    public static final int TYPE_WORK_ROOM_5 = 5;

    @Expose
    private int Id;
    @Expose
    private String Name;
    @Expose
    private String Description;
    /**
     * A double, so a fractional value from JSON such as 4.5 is kept whole; an absent key leaves
     * 0.0.
     */
    @Expose
    private double Grade;
    @Expose
    private String Department;
    @Expose
    private String Technical;
    /**
     * Reads false when the key is missing. setFollowed changes only this object's copy of the
     * flag.
     */
    @Expose
    private boolean IsFollowed;
    @Expose
    private int Seniority;
    /**
     * Parsed by Gson as a nested object. Java serialization of this class also needs PictureBean
     * to be serializable, or writing fails with NotSerializableException.
     */
    @Expose
    private PictureBean Picture;
    @Expose
    private String Hospital;
    @Expose
    private String AdeptDomain;
    @Expose
    private String AdeptField;
    /**
     * Under Gson's default naming the JSON key must be spelled exactly WookRoomTypeId for this
     * field to be filled.
     */
    @Expose
    private int WookRoomTypeId;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public double getGrade() {
        return Grade;
    }

    public void setGrade(double grade) {
        Grade = grade;
    }

    public String getDepartment() {
        return Department;
    }

    public void setDepartment(String department) {
        Department = department;
    }

    public String getTechnical() {
        return Technical;
    }

    public void setTechnical(String technical) {
        Technical = technical;
    }

    public boolean isFollowed() {
        return IsFollowed;
    }

    public void setFollowed(boolean followed) {
        IsFollowed = followed;
    }

    public int getSeniority() {
        return Seniority;
    }

    public void setSeniority(int seniority) {
        Seniority = seniority;
    }

    public PictureBean getPicture() {
        return Picture;
    }

    public void setPicture(PictureBean picture) {
        Picture = picture;
    }

    public String getHospital() {
        return Hospital;
    }

    public void setHospital(String hospital) {
        Hospital = hospital;
    }

    public String getAdeptDomain() {
        return AdeptDomain;
    }

    public void setAdeptDomain(String adeptDomain) {
        AdeptDomain = adeptDomain;
    }

    public String getAdeptField() {
        return AdeptField;
    }

    public void setAdeptField(String adeptField) {
        AdeptField = adeptField;
    }

    public int getWookRoomTypeId() {
        return WookRoomTypeId;
    }

    public void setWookRoomTypeId(int wookRoomTypeId) {
        WookRoomTypeId = wookRoomTypeId;
    }

}
