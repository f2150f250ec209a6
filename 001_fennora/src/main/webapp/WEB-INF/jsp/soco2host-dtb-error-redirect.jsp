<%-- Included by ResourcesServeController when the download /admin/files/dtb fails. --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<html><head><title>Download failed</title></head>
<body><p>The DTB configuration could not be exported.</p><p><a href="javascript:history.back()">Back</a></p></body></html>
