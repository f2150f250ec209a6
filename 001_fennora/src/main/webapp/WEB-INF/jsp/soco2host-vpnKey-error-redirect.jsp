<%-- Included by ResourcesServeController when the download /admin/files/vpnKey fails. --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<html><head><title>Download failed</title></head>
<body><p>The VPN key archive of this client could not be found.</p><p><a href="javascript:history.back()">Back</a></p></body></html>
