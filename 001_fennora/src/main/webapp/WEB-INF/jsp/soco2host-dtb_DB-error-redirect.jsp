<%-- Included by ResourcesServeController when the download /admin/files/dtb_DB fails. --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<html><head><title>Download failed</title></head>
<body><p>The DTB database export could not be created.</p><p><a href="javascript:history.back()">Back</a></p></body></html>
