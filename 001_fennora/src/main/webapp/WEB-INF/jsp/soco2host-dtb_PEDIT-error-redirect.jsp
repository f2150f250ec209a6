<%-- Included by ResourcesServeController when the download /admin/files/dtb_PEDIT fails. --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<html><head><title>Download failed</title></head>
<body><p>The DTB PEDIT export could not be created.</p><p><a href="javascript:history.back()">Back</a></p></body></html>
