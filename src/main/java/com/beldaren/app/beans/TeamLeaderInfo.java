/*
 * Carries one topic's data as decoded by Gson: ids, subject, post and member counts, text, two
 * image URLs, whether the user has joined, a list of HotPostInfo top posts, and Secdata. Every
 * field is marked @Expose, so a Gson instance built to skip unannotated fields still reads and
 * writes all of them. By default Gson uses the field name as the JSON key, so the capitalised
 * names must match the keys exactly. Getters and setters only copy values and nothing validates
 * them, so an absent key leaves strings and the list null and the ints zero.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class TeamLeaderInfo implements Serializable
{

	/**
	 * A fixed serial id keeps older serialized copies readable after edits that would change the
	 * id Java otherwise computes from the class shape.
	 */
	private static final long serialVersionUID = 1439387792545807145L;
	@Expose
    private int CustomerId;
    @Expose
    private int TopicID;
    @Expose
    private String Subject;
    @Expose
    private int PostCount;
    @Expose
    private int MemberCount;
    @Expose
    private String Content;
    @Expose
    private String TopicBackgroundUrl;
    @Expose
    private String PictureUrl;
    /**
     * Public, so callers can write it directly as well as through setIsJoin.
     */
    @Expose
    public boolean IsJoin;
    /**
     * Holds the list given to the setter or built by Gson, and the getter returns that same
     * reference, so changes made through it change this object.
     */
    @Expose
    private List<HotPostInfo> TopPosts;
    @Expose
    private String Secdata;
    @Expose
    private int Id;

    public int getCustomerId()
    {
        return CustomerId;
    }

    public void setCustomerId(int CustomerId)
    {
        this.CustomerId = CustomerId;
    }

    public int getTopicID()
    {
        return TopicID;
    }

    public void setTopicID(int TopicID)
    {
        this.TopicID = TopicID;
    }

    public String getSubject()
    {
        return Subject;
    }

    public void setSubject(String Subject)
    {
        this.Subject = Subject;
    }

    public int getPostCount()
    {
        return PostCount;
    }

    public void setPostCount(int PostCount)
    {
        this.PostCount = PostCount;
    }

    public int getMemberCount()
    {
        return MemberCount;
    }

    public void setMemberCount(int MemberCount)
    {
        this.MemberCount = MemberCount;
    }

    public String getContent()
    {
        return Content;
    }

    public void setContent(String Content)
    {
        this.Content = Content;
    }

    public String getTopicBackgroundUrl()
    {
        return TopicBackgroundUrl;
    }

    public void setTopicBackgroundUrl(String TopicBackgroundUrl)
    {
        this.TopicBackgroundUrl = TopicBackgroundUrl;
    }

    public String getPictureUrl()
    {
        return PictureUrl;
    }

    public void setPictureUrl(String PictureUrl)
    {
        this.PictureUrl = PictureUrl;
    }

    /**
     * Named isIsJoin because the field itself already begins with Is and the boolean accessor
     * prefix is added on top.
     */
    public boolean isIsJoin()
    {
        return IsJoin;
    }

    public void setIsJoin(boolean IsJoin)
    {
        this.IsJoin = IsJoin;
    }

    public List<HotPostInfo> getTopPosts()
    {
        return TopPosts;
    }

    public void setTopPosts(List<HotPostInfo> TopPosts)
    {
        this.TopPosts = TopPosts;
    }

    public String getSecdata()
    {
        return Secdata;
    }

    public void setSecdata(String Secdata)
    {
        this.Secdata = Secdata;
    }

    public int getId()
    {
        return Id;
    }

    public void setId(int Id)
    {
        this.Id = Id;
    }
}
