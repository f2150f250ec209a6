/*
 * Declares one handler per request kind; each returns text that the dispatcher embeds in the XML
 * response.
 */
package com.fennora.oam.web.common;

public interface AdminComponent
{
  String processGetRequest(AdminMessage req);

  String processSetRequest(AdminMessage req);

  String processActionRequest(AdminMessage req);

  String processDeleteRequest(AdminMessage req);

  String processFileRequest(AdminMessage req);
}
