/*
 * Parses a user id and an integer edit flag from a JSON string. A parse failure is swallowed and
 * leaves userId null and canEdit 0.
 */
package com.melrivik.bean.content;

import org.json.JSONObject;

public class EditPermission
{
    public String userId;

    public int canEdit;

    public EditPermission(String value)
    {
        try
        {
            JSONObject object = new JSONObject(value);
            userId = object.optString("user_id");
            canEdit = object.optInt("can_edit");
        }
        catch(Exception e)
        {
        }
    }
}
